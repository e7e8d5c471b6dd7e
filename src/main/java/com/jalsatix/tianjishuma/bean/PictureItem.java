/*
 * Holds one page of albums: the outer class wraps the list, and each AlbumsEntity is a plain
 * record whose fields are stored through setters without checks.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the album list.
 */
public class PictureItem {
	/**
	 * Starts as an empty list, so getAlbums returns a list even when nothing was set; setAlbums
	 * replaces the reference and will store null if given null.
	 */
	private List<AlbumsEntity> albums = new ArrayList<AlbumsEntity>();

	public List<AlbumsEntity> getAlbums() {
		return albums;
	}

	public void setAlbums(List<AlbumsEntity> albums) {
		this.albums = albums;
	}

	/**
	 * One album of the list; albumsnum is the picture count as text.
	 */
	public static class AlbumsEntity {
		/**
		 * albumsid is 0 while unset.
		 */
		private int albumsid;
		private String title1;
		private String title2;
		private String property;
		private String publishDate;
		private String url;
		private String albumsimage3;
		/**
		 * Unlike albums, albumImages starts null until setAlbumImages is called.
		 */
		private List<String> albumImages;
		/**
		 * Callers that need a number must parse this text themselves.
		 */
		private String albumsnum;

		public int getAlbumsid() {
			return albumsid;
		}

		public void setAlbumsid(int albumsid) {
			this.albumsid = albumsid;
		}

		public String getTitle1() {
			return title1;
		}

		public void setTitle1(String title1) {
			this.title1 = title1;
		}

		public String getTitle2() {
			return title2;
		}

		public void setTitle2(String title2) {
			this.title2 = title2;
		}

		public String getProperty() {
			return property;
		}

		public void setProperty(String property) {
			this.property = property;
		}

		public String getPublishDate() {
			return publishDate;
		}

		public void setPublishDate(String publishDate) {
			this.publishDate = publishDate;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getAlbumsimage3() {
			return albumsimage3;
		}

		public void setAlbumsimage3(String albumsimage3) {
			this.albumsimage3 = albumsimage3;
		}

		public List<String> getAlbumImages() {
			return albumImages;
		}

		public void setAlbumImages(List<String> albumImages) {
			this.albumImages = albumImages;
		}

		public String getAlbumsnum() {
			return albumsnum;
		}

		public void setAlbumsnum(String albumsnum) {
			this.albumsnum = albumsnum;
		}
	}
}
