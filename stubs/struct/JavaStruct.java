package struct;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Replacement for the JavaStruct library, which no registry serves: packs an object's public byte
 * array fields, in the order they are declared, into one array and back; the only kind of struct
 * the detail screens pack (the tick structs of the quote stream).
 */
public class JavaStruct {

    public static byte[] pack(Object struct) throws StructException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Field field : fields(struct)) {
            byte[] value = get(field, struct);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** Fills the fields from data, each with as many bytes as it holds. */
    public static void unpack(Object struct, byte[] data) throws StructException {
        int at = 0;
        for (Field field : fields(struct)) {
            byte[] value = get(field, struct);
            if (at + value.length > data.length) {
                throw new StructException(data.length + " bytes are too few for " + struct.getClass().getSimpleName());
            }
            System.arraycopy(data, at, value, 0, value.length);
            at += value.length;
        }
    }

    private static Field[] fields(Object struct) {
        return Arrays.stream(struct.getClass().getDeclaredFields())
                .filter(f -> f.getType() == byte[].class && !Modifier.isStatic(f.getModifiers())).toArray(Field[]::new);
    }

    private static byte[] get(Field field, Object struct) throws StructException {
        try {
            return (byte[]) field.get(struct);
        } catch (IllegalAccessException e) {
            throw new StructException(e.getMessage());
        }
    }
}
