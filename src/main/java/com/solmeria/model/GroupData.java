package com.solmeria.model;

/**
 * The parser's name for the search groups (getGroupData).
 */
public class GroupData extends GroupContainer {
}
