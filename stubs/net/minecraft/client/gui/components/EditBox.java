package net.minecraft.client.gui.components;

/** Stand-in for the host's EditBox: a text field's value. */
public class EditBox
{
    private String value = "";

    public void m_94144_(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
