package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for LitePal, which no registry serves: the calls the project makes. Each model class is a table
 * of its simple name in Android's SQLite database "litepal.db", with an id and a column per instance field;
 * conditions are a where clause with "?" and its values.
 */
public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();

    /** Opens the database of this application from now on. */
    public static synchronized void initialize(Context context) {
        if (sDb != null) {
            sDb.close();
        }
        // Unlike LitePal, which takes the database name, version and mapped classes from
        // assets/litepal.xml, this stub reads no configuration: every model class goes to
        // litepal.db and gets its table the first time it is used.
        sDb = null;
        sTables.clear();
        sContext = context.getApplicationContext();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    public static synchronized <T> boolean saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                ContentValues values = new ContentValues();
                for (Field field : fields(model.getClass())) {
                    Object value = field.get(model);
                    if (value == null) {
                        values.putNull(field.getName());
                    } else if (value instanceof Boolean) {
                        values.put(field.getName(), (Boolean) value);
                    } else {
                        values.put(field.getName(), value.toString());
                    }
                }
                // Each model is always inserted, and its new id is not written back to it, unlike
                // LitePal, whose saveAll updates models that were already saved and gives each
                // saved model its id.
                db.insertOrThrow(model.getClass().getSimpleName(), null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null);
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(column)) {
                        field.set(model, read(cursor, column, field.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        // Any field type not matched above is read as a double, whereas LitePal also maps
        // java.util.Date fields, storing them and reading them back as dates.
        return cursor.getDouble(column);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        if (sDb == null) {
            sDb = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class || type == Float.class || type == Double.class ? " REAL" : " INTEGER");
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }
}
