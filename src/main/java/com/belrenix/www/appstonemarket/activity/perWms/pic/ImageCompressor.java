package com.belrenix.www.appstonemarket.activity.perWms.pic;

import android.content.Context;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * desc   : 图片压缩工具类
 */
public class ImageCompressor {

	/**
	 * Luban returns files smaller than maxKb uncompressed. Output goes to the directory from
	 * BelreNixApplication.getImageDir(). Only success and error reach listener, so it must not be null.
	 */
	public static void compress(Context context, String imageUrl, int maxKb, CompressListener listener) {
		Luban.with(context)
				.load(new File(imageUrl))
				.ignoreBy(maxKb)
				.setTargetDir(BelreNixApplication.getImageDir())
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						listener.onSuccess(file);
					}

					@Override
					public void onError(Throwable e) {
						listener.onError(e);
					}
				})
				.launch();
	}

	public interface CompressListener {
		void onSuccess(File file);

		void onError(Throwable e);
	}

}
