package app.ui;

/**
 * 空标记B
 */
public class EmptyMarkerB {
}
