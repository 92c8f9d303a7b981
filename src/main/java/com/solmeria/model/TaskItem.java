package com.solmeria.model;

/**
 * The parser's name for a task of an event; ProdfreeJiangInfo reads it as TaskInfo.
 */
public class TaskItem extends TaskInfo {
}
