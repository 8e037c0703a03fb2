package app.ui;

/**
* 空标记A
*/
public class EmptyMarkerA {
}
