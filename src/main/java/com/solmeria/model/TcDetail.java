/*
 * Gives the parser factory methods for a deal's image, spec group and spec value rows. Each
 * product is a bare subclass of the matching TcInfo nested class.
 */
package com.solmeria.model;

/**
 * The parser's name for a local deal (getTcDetail); the screens read it as TcInfo.
 */
public class TcDetail extends TcInfo {
	public TcImage newImage() {
		return new TcImage();
	}

	public OtherClass newOtherClass() {
		return new OtherClass();
	}

	public OtherContent newOtherContent() {
		return new OtherContent();
	}

	public static class TcImage extends ImageItem {
	}

	public static class OtherClass extends SpecGroup {
	}

	public static class OtherContent extends SpecValue {
	}
}
