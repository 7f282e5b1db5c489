package com.jalbevik.dashixiong.media;

/**
 * 定义播放器的状态常量
 * 
 */
public interface PlayerTypes {

	/** 定义状态常量 */
	public enum PlayerState {
		/** 准备 */
		PREPARING,
		/** 就绪 */
		PREPARED,
		/** 播放 */
		PLAYING,
		/** 暂停 */
		PAUSE,
		/** 停止 */
		STOPPED,
		/** 播放完成 */
		COMPLETE,
		/** 错误 */
		ERROR
	}

	/** 定义跳转的方向类型 */
	public enum SkipDirection {
		/** 上一首 */
		PREVIOUR,
		/** 下一首 */
		NEXT,
		/** 没有跳转 */
		NONE
	}
}
