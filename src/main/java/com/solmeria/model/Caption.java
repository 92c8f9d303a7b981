/*
 * Declares four string getters only; a subclass supplies the values, and Serializable lets its
 * instances be written by Java serialization.
 */
package com.solmeria.model;

import java.io.Serializable;

/**
 * A reply shown under a comment: getTitle is the replier's id, getSubtitle the nickname,
 * getImageUrl the text and getCaption the time. The parser fills it as TopicDetail.Reply.
 */
public abstract class Caption implements Serializable {

	public abstract String getTitle();

	public abstract String getSubtitle();

	public abstract String getImageUrl();

	public abstract String getCaption();
}
