/*
 * Adds instance factory methods for the topic and comment parts, so a filler can create them from
 * the notice it is building.
 */
package com.solmeria.model;

/**
 * The parser's name for a comment of the user or a reply to the user (V4_MyBBSComments,
 * V4_ToMyBBSComments); the My-BBS lists read it as ReportEntry.
 */
public class CommentNotice extends ReportEntry {
	/**
	 * Returns a new object each time; nothing is stored on the notice.
	 */
	public SimpleTopic newSimpleTopic() {
		return new SimpleTopic();
	}

	public SimpleComment newSimpleComment() {
		return new SimpleComment();
	}

	/**
	 * The commented topic, read as ReportEntry.Footer.
	 */
	public static class SimpleTopic extends ReportEntry.Footer {
	}

	/**
	 * The comment replied to, read as ReportEntry.Summary.
	 */
	public static class SimpleComment extends ReportEntry.Summary {
	}
}
