package struct;

/**
 * Replacement for the JavaStruct library's exception (see JavaStruct).
 */
public class StructException extends Exception {

    public StructException(String message) {
        super(message);
    }
}
