/*
 * Callback that receives a scroll direction and float progress value.
 */
package com.jalsatix.tianjishuma.listener;

public interface ScrollListener {

	void onScroll(int direction, float progress);

}
