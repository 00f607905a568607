package app.picker;

/**
 * Looks of the image picker; DEFAULT keeps the picker's own theme.
 */
public enum PictureStyle {
    DEFAULT
}
