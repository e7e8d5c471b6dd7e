/*
 * Holds an album response whose fields all sit under data: title, picture count, digest and
 * picture list. The classes are plain getters and setters with nothing derived, so totalpic is
 * whatever was set and need not equal the size of pic.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.List;

/**
 * One album of pictures.
 */
public class AlbumItem {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * The album: title, picture count, digest and pictures.
	 */
	public static class DataEntity {
		private String title;
		/**
		 * Stored as given; it is not computed from the pic list.
		 */
		private int totalpic;
		private String digest;
		/**
		 * Null until set, and returned as it is.
		 */
		private List<PicEntity> pic;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getTotalpic() {
			return totalpic;
		}

		public void setTotalpic(int totalpic) {
			this.totalpic = totalpic;
		}

		public String getDigest() {
			return digest;
		}

		public void setDigest(String digest) {
			this.digest = digest;
		}

		public List<PicEntity> getPic() {
			return pic;
		}

		public void setPic(List<PicEntity> pic) {
			this.pic = pic;
		}
	}

	/**
	 * One picture of an album and its description.
	 */
	public static class PicEntity {
		private String pic_url;
		private String pic_desc;

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getPic_desc() {
			return pic_desc;
		}

		public void setPic_desc(String pic_desc) {
			this.pic_desc = pic_desc;
		}
	}
}
