package com.pelvarex;

import android.content.Context;
import android.graphics.Bitmap;

import com.e.a.a.a.b.b;
import com.e.a.b.c_2;
import com.e.a.b.d_2;
import com.e.a.b.e_2;

import java.io.File;

public class ImageLoaderHelper {

	/**
	 * Scale type is always EXACTLY and bitmaps are RGB_565. When showStubImage is true, the same
	 * drawable mmls_listm goes to builder.a, b and c.
	 */
	public static c_2 displayOptions(boolean showStubImage) {
		c_2.a_2 builder = new c_2.a_2();
		builder.a(com.e.a.b.a.d.EXACTLY);

		if (showStubImage) {
			builder.a(R.drawable.mmls_listm);
			builder.b(R.drawable.mmls_listm);
			builder.c(R.drawable.mmls_listm);
		}

		builder.a(true);
		builder.b(true);
		builder.a(Bitmap.Config.RGB_565);
		c_2 options = builder.d();

		return options;
	}

	/**
	 * The cache directory is derived from this context and username. The default options are the
	 * same as displayOptions(true).
	 */
	public static void initImageLoader(Context context, String username) {
		File cacheDir = com.e.a.c.d.a(context, username);
		e_2.a_2 config=new e_2.a_2(context);
		config.a(3);
		config.b(5);
		config.a(new com.e.a.a.b.a.e());
		config.a(480,800);
		config.a();
		config.a(new com.e.a.a.a.a.c(cacheDir));
		config.a(new b());
		config.a(new com.e.a.b.d.a_2(context, 10000, 60000));
		config.a(displayOptions(true));

		d_2.a().a(config.b());
	}
}
