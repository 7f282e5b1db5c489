package com.jalbevik.dashixiong.media;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one URL per startDownload call on its own thread into cacheDir. Bytes go to a ".temp"
 * file first, which is renamed to the real name only after a complete read.
 */
public class Downloader {

	private static final String cacheDir = Environment
			.getExternalStorageDirectory() + "/DaShiXiong";
	private DownloadListener listener;
	private volatile boolean downloading = false;

	private class DownloadTask implements Runnable {

		private URL url;
		private int offset;
		private File tempFile;
		private File targetFile;

		/**
		 * 构造函数，将url封装成url对象
		 * 
		 */
		private DownloadTask(String urlAddr) {
			try {
				url = new URL(urlAddr);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// The file name is everything after the last "/", so ".../a/b.mp3" gives "b.mp3". With
			// no "/", lastIndexOf is -1 and the whole string is used.
			targetFile = new File(cacheDir,
					urlAddr.substring(urlAddr.lastIndexOf("/") + 1));
			// 缓存文件，使用"目标文件名+.temp"的命名方式
			tempFile = new File(targetFile.getAbsolutePath() + ".temp");
		}

		@Override
		public void run() {
			boolean result;
			// 若下载成功，则将缓存文件重命名为正式文件
			result = download(url, offset, tempFile);
			if (result) {
				if (listener != null) {
					listener.onDownloadFinished();
				}
				tempFile.renameTo(targetFile);
			}
			downloading = false;
		}
	}

	/**
	 * 下载远程文件到本地的缓存目录
	 * 
	 * @param url
	 *            目标文件所在的 URL
	 * @param offset
	 *            起始偏移位置
	 * @param cacheFile
	 *            本地缓存文件
	 */
	private boolean download(URL url, int offset, File cacheFile) {

		InputStream is = null;
		OutputStream os = null;

		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时时间, 3 秒
			conn.setConnectTimeout(3000);
			// 获取远程响应的数据流大小
			int contentLength = conn.getContentLength();

			is = conn.getInputStream();
			os = new BufferedOutputStream(new FileOutputStream(cacheFile),
					32768);
			byte[] buffer = new byte[32768];
			int bytesRead = 0;
			int totalRead = 0;
			// Reads at most one buffer (32768 bytes) per call. -1 marks the end of the stream.
			while ((bytesRead = is.read(buffer, 0, 32768)) != -1) {
				os.write(buffer, 0, bytesRead);
				totalRead += bytesRead;
				// 进度是一个像是进度条的数值
				int progress = totalRead * 100 / contentLength;
				// Whole percent: 16384 of 65536 bytes read gives 25.
				com.orhanobut.logger.Logger.d("下载进度" + progress);
			}
			// Reached only when the stream was read to the end. Any exception, also one of the
			// final flush or close, gives false, and the temp file is not renamed.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null) {
					// Flush before close so bytes still in the 32 KB buffer reach the file.
					os.flush();
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		return false;
	}

	/**
	 * 文件下载监听的接口
	 */
	public interface DownloadListener {
		/** 下载结束时被调用 */
		public void onDownloadFinished();
	}

	public void startDownload(String url) {
		// Set before the thread starts, so isDownloading is true at once. It is cleared when the
		// download ends, whether it succeeded or not.
		downloading = true;
		new Thread(new DownloadTask(url)).start();
	}

	public boolean isDownloading() {
		return downloading;
	}

}
