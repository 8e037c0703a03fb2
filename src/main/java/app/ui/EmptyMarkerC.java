package app.ui;

/**
 * 空标记C
 */
public class EmptyMarkerC {
}
