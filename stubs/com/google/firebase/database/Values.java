// Stand-in for Firebase Realtime Database: turns app values into the stored JSON-like tree and back
// (numbers as Long/Double, maps keyed in Firebase key order, lists as "0","1".. children, model
// classes through public fields and getters/setters).
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Firebase key order: keys that are 32-bit integers first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11 || (s.length() > 1 && (s.charAt(0) == '0' || s.startsWith("-0")))) {
            return s.equals("0") ? 0 : null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TreeMap<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** App value -> stored form (null for nothing). */
    static Object toTree(Object v) {
        if (v == null) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        // A Character becomes a one-letter String here; the Firebase SDK refuses Characters with a
        // DatabaseException asking for Strings instead.
        if (v instanceof Character) return v.toString();
        if (v instanceof Number) return number((Number) v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            TreeMap<String, Object> m = newMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Map keys must be strings: " + e.getKey());
                String k = (String) e.getKey();
                Object c = toTree(e.getValue());
                if (c != null) m.put(k, c);
            }
            return m.isEmpty() ? null : m;
        }
        // Any Collection, a Set included, is stored as "0","1".. children here; the Firebase SDK
        // serializes Lists only and throws a DatabaseException for other Collections.
        if (v instanceof Collection) {
            TreeMap<String, Object> m = newMap();
            int i = 0;
            for (Object o : (Collection<?>) v) {
                Object c = toTree(o);
                if (c != null) m.put(String.valueOf(i), c);
                i++;
            }
            return m.isEmpty() ? null : m;
        }
        // Arrays are stored like lists here, while the Firebase SDK throws a DatabaseException
        // telling the caller to use Lists instead.
        if (v.getClass().isArray()) {
            TreeMap<String, Object> m = newMap();
            for (int i = 0; i < Array.getLength(v); i++) {
                Object c = toTree(Array.get(v, i));
                if (c != null) m.put(String.valueOf(i), c);
            }
            return m.isEmpty() ? null : m;
        }
        return toTree(beanToMap(v));
    }

    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15) return (long) d;
            return d;
        }
        return n.longValue();
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> m = new LinkedHashMap<>();
        Class<?> c = bean.getClass();
        try {
            for (Method g : c.getMethods()) {
                if (g.getParameterCount() != 0 || Modifier.isStatic(g.getModifiers()) || g.getDeclaringClass() == Object.class) continue;
                String p = getterProperty(g.getName(), g.getReturnType());
                if (p != null) m.put(p, g.invoke(bean));
            }
            for (Field f : c.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                if (!m.containsKey(f.getName())) m.put(f.getName(), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + c.getName(), e);
        }
        if (m.isEmpty()) throw new DatabaseException("No properties to serialize found on class " + c.getName());
        return m;
    }

    private static String getterProperty(String name, Class<?> type) {
        String rest;
        if (name.startsWith("get") && name.length() > 3) rest = name.substring(3);
        else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) rest = name.substring(2);
        else return null;
        if (type == void.class) return null;
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    /** Stored form -> plain Java value, as DataSnapshot.getValue() gives it. */
    static Object toPlain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> m = (Map<?, ?>) v;
        int max = -1;
        boolean array = true;
        for (Object k : m.keySet()) {
            Integer i = asInt((String) k);
            if (i == null || i < 0) {
                array = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (array && max < 2 * m.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(m.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    /** Stored form -> the requested type (model classes through setters and fields). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type) {
        if (v == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (Map.class.isAssignableFrom(raw)) {
                if (!(v instanceof Map)) throw new DatabaseException("Expected a Map while deserializing, but got a " + v.getClass());
                Map out = new HashMap();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(e.getKey(), convert(e.getValue(), p.getActualTypeArguments()[1]));
                return out;
            }
            if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                Object plain = toPlain(v);
                if (!(plain instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + v.getClass());
                List out = new ArrayList();
                for (Object o : (List) plain) out.add(o == null ? null : convert(toTree(o), p.getActualTypeArguments()[0]));
                return out;
            }
            return convert(v, raw);
        }
        Class<?> c = type instanceof Class ? (Class<?>) type : Object.class;
        if (c == Object.class) return toPlain(v);
        if (c == String.class) {
            if (v instanceof Map) throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
            // Any stored non-map value is turned into its text here (the Long 5 gives "5"); the
            // Firebase SDK converts only stored Strings to String and throws for anything else.
            return v.toString();
        }
        if (c == Boolean.class || c == boolean.class) {
            if (v instanceof Boolean) return v;
            // A stored String is parsed here ("true" gives true, anything else false); the
            // Firebase SDK throws a DatabaseException when a String is read as boolean.
            if (v instanceof String) return Boolean.parseBoolean((String) v);
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != char.class)) {
            Number n;
            if (v instanceof Number) n = (Number) v;
            else if (v instanceof String) {
                try {
                    n = Double.parseDouble(((String) v).trim());
                } catch (NumberFormatException e) {
                    throw new DatabaseException("Failed to convert value of type java.lang.String to " + c.getSimpleName());
                }
            } else throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + c.getSimpleName());
            // intValue simply truncates out-of-range values here; the Firebase SDK throws a
            // DatabaseException when a number falls outside the 32-bit int range.
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Long.class || c == long.class) return n.longValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            if (c == Short.class || c == short.class) return n.shortValue();
            if (c == Byte.class || c == byte.class) return n.byteValue();
            return n;
        }
        if (Map.class.isAssignableFrom(c) || List.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) {
            return toPlain(v);
        }
        if (c.isEnum()) return Enum.valueOf((Class) c, v.toString());
        if (!(v instanceof Map)) throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + c.getName());
        return toBean((Map<String, Object>) v, c);
    }

    private static Object toBean(Map<String, Object> m, Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            Object bean = k.newInstance();
            Map<String, Method> setters = new HashMap<>();
            for (Method s : c.getMethods()) {
                if (s.getParameterCount() == 1 && s.getName().startsWith("set") && s.getName().length() > 3 && !Modifier.isStatic(s.getModifiers())) {
                    String rest = s.getName().substring(3);
                    setters.put(Character.toLowerCase(rest.charAt(0)) + rest.substring(1), s);
                }
            }
            for (Map.Entry<String, Object> e : m.entrySet()) {
                Method s = setters.get(e.getKey());
                if (s != null) {
                    s.invoke(bean, convert(e.getValue(), s.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = field(c, e.getKey());
                if (f != null) {
                    f.setAccessible(true);
                    f.set(bean, convert(e.getValue(), f.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object to " + c.getName(), e);
        }
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
