/*
 * Keeps a button's message, bounds and press action; unlike the game's Button, it draws nothing,
 * so tests read these fields directly.
 */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for the host's Button: keeps its message and bounds, and pressing it calls its OnPress. */
public class Button
{
    public interface OnPress
    {
        void onPress(Button button);
    }

    public final Component message;
    private final OnPress onPress;
    public int x, y, width, height;

    private Button(Component message, OnPress onPress)
    {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress)
    {
        return new Builder(new Button(message, onPress));
    }

    public void onPress()
    {
        onPress.onPress(this);
    }

    @Override
    public String toString()
    {
        return "Button \"" + message.string() + "\" at x " + x + ", y " + y + ", " + width + " wide, " + height + " high";
    }

    public static class Builder
    {
        private final Button button;

        private Builder(Button button)
        {
            this.button = button;
        }

        public Builder m_252987_(int x, int y, int width, int height)
        {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button m_253136_()
        {
            return button;
        }
    }
}
