package com.jalbevik.dashixiong.media;

/**
 * 播放器状态变换监听回调
 * 
 */
public interface PlayerListener {

	/**
	 * 状态变化时调用
	 * 
	 * @param state
	 *            播放器状态
	 * @param url
	 *            当前播放的 url
	 * @param curProgress
	 *            当前播放进度
	 * @param curLength
	 *            当前播放文件长度
	 */
	void onStateChanged(PlayerTypes.PlayerState state, String url, int curProgress,
			int curLength);
}
