package com.jalbevik.dashixiong.data;

/**
 * The ask-question flow has ended: its screens close. It is posted as a QuestionSubmittedEvent.
 */
public class AskFinishedEvent {
}
