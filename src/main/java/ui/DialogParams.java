/*
 * Holds a dialog's title and message, both null until set.
 */
package ui;

public final class DialogParams
{
    public String title;
    public String message;
}
