/*
 * Contract for objects that can be written to, and rebuilt from, a byte stream.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Archivable
{
	public void write(OutputStream out) throws IOException;
	public void read(InputStream in) throws IOException;
}
