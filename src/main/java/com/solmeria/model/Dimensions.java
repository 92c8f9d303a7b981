/*
 * Declares one abstract string getter; a serializable subclass supplies the address it returns.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * An image of a comment as the comment screens read it: getColor is its address. The parser fills
 * it as TopicDetail.CommentImage.
 */
public abstract class Dimensions implements Serializable {

	public abstract String getColor();
}
