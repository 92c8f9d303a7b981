package com.solmeria.model;

/**
 * The parser's name for an event's info (getTodayDone, getLuckyInfo); the screens read it as ResultGroup.
 */
public class LotEventInfo extends ResultGroup {
}
