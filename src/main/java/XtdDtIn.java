import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extended DataInputStream implements method to read String and Object.
 */
public class XtdDtIn extends DataInputStream {
    public XtdDtIn(InputStream in) {
        super(in);
    }

    /**
     * Reads a string from the archive; the text "null" is read as null.
     */
    public String readStr() throws IOException {
        // "null" marks a null value, so the text "null" itself always reads back as null.
        String s = readUTF();

        if (s.equals("null")) {
            return null;
        }

        return s;
    }

    /**
     * Method for reading object from archive. Fully implemented for descendants
     *  of Archivable class.
     */
    public Object readObject() throws IOException {
        String className;
        Class classToCreate;

        // An object is stored as its class name followed by its own data, which it reads itself.
        // The class needs a no-argument constructor.
        try {
            className = readUTF();

            if (className.equals("null")) {
                return null;
            }

            classToCreate = Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            // An unknown class prints a message and yields null. Access and instantiation failures
            // below do the same.
            System.out.println("class not found");
            return null;
        }

        try {
        	Archivable aObj = (Archivable) classToCreate.newInstance();
            aObj.read(in);

            return aObj;
        }
        catch (IllegalAccessException ie) {
            System.out.println("Illegal access");
            return null;
        }
        catch (InstantiationException is) {
            System.out.println("Instantiation exception");
            return null;
        }
    }

    public AC[] readActs(DO object) throws IOException {
        int nActs = readInt();

        // A count of -1 stands for no array. Otherwise each action is bound to object after
        // reading.
        if (nActs == -1) {
            return null;
        }

        AC acts[] = new AC[nActs];

        for (int i = 0; i < nActs; i++) {
            acts[i] = (AC) readObject();
            acts[i].initBy(object);
        }

        return acts;
    }
}
