package app.ui;

/**
 * 空标记D
 */
public class EmptyMarkerD {
}
