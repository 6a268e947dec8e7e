import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes the .mdr format that CC.read, XtdDtIn and the objects' read methods take in.
 */
class MdrWriter {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * DataOutputStream writes big-endian values; writeUTF adds a 2-byte length, so a string takes
     * at most 65535 encoded bytes.
     */
    final DataOutputStream out = new DataOutputStream(bytes);

    /** The page: link colours and underline flags (styles 0), background colour, object count. */
    MdrWriter page(int link, int highlight, boolean linkUnderlined, boolean highlightUnderlined,
                   int background, int objects) throws IOException {
        out.writeInt(link);
        out.writeInt(highlight);
        out.writeInt(0);
        out.writeInt(0);
        out.writeBoolean(linkUnderlined);
        out.writeBoolean(highlightUnderlined);
        out.writeInt(background);
        // This must match the number of objects that follow, or the reader reports the file as
        // incompatible.
        out.writeInt(objects);
        return this;
    }

    /** An object's class name and its GO part; url names its one UA action, or null for none (-1). */
    MdrWriter object(String className, int x, int y, int width, int height, String url) throws IOException {
        out.writeUTF(className);
        // Position and size are written as shorts; values outside -32768..32767 are truncated.
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(width);
        out.writeShort(height);
        // No actions is written as -1, not 0; readActs reads -1 back as null.
        out.writeInt(url == null ? -1 : 1);
        if (url != null) action("UA", url);
        return this;
    }

    MdrWriter action(String className, String url) throws IOException {
        out.writeUTF(className);
        out.writeUTF(url);
        return this;
    }

    /** The rest of a TO: its cell count; each cell follows with cell(). */
    MdrWriter cells(int count) throws IOException {
        out.writeInt(count);
        return this;
    }

    /** One TO cell; link is the URL of its CA action, or null for none. */
    MdrWriter cell(String text, String font, int style, int size, int color, byte align, int leading,
                   String link, boolean underlined) throws IOException {
        out.writeUTF(text);
        out.writeUTF(font);
        out.writeInt(style);
        out.writeInt(size);
        out.writeInt(color);
        out.writeByte(align);
        // leading is written as one byte, so values above 127 wrap.
        out.writeByte(leading);
        // The text "null" stands for no action; readStr reads it back as null.
        if (link == null) out.writeUTF("null");
        else action("CA", link);
        out.writeBoolean(underlined);
        return this;
    }

    /** The rest of an IO: its image name. */
    MdrWriter image(String name) throws IOException {
        out.writeUTF(name);
        return this;
    }

    byte[] toBytes() {
        return bytes.toByteArray();
    }

    void writeTo(File file) throws IOException {
        Files.write(file.toPath(), toBytes());
    }
}
