package com.jalsatix.tianjishuma.tool;

import android.content.Context;

/**
 * Network checker of a screen; it keeps the screen's context.
 */
public class NetManager {
	private Context context;

	public NetManager(Context context) {
		this.context = context;
	}
}
