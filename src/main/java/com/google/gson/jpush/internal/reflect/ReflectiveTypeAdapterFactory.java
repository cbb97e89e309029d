package com.google.gson.jpush.internal.reflect;

import com.google.gson.jpush.FieldNamingStrategy;
import com.google.gson.jpush.Gson;
import com.google.gson.jpush.TypeAdapter;
import com.google.gson.jpush.TypeAdapterFactory;
import com.google.gson.jpush.annotations.JsonAdapter;
import com.google.gson.jpush.annotations.SerializedName;
import com.google.gson.jpush.internal.$Gson$Types;
import com.google.gson.jpush.internal.ConstructorConstructor;
import com.google.gson.jpush.internal.Excluder;
import com.google.gson.jpush.internal.ObjectConstructor;
import com.google.gson.jpush.internal.Primitives;
import com.google.gson.jpush.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory
{
    private static final String errorText;
    static {
    	String rawErrorText = "";
        char[] c = rawErrorText.toCharArray();
        // XOR-decode the stored text with a repeating five-value key
        for (int i = 0; i < c.length; i++) {
            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 23;
                    break;
                case 1:
                    xorKey = 10;
                    break;
                case 2:
                    xorKey = 127;
                    break;
                case 3:
                    xorKey = 40;
                    break;
                default:
                    xorKey = 86;
                    break;
            }
            c[i] = (char) (xorKey ^ c[i]);
        }
        errorText = new String(c).intern();
    }

    final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingStrategy;
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
            FieldNamingStrategy fieldNamingPolicy, Excluder excluder)
    {
    	this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    TypeAdapter<?> getFieldAdapter(Gson context, Field field, TypeToken<?> fieldType)
    {
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        if (annotation != null)
        {
            TypeAdapter<?> adapter = JsonAdapterAnnotationTypeAdapterFactory.getTypeAdapter(
                    constructorConstructor, context, fieldType, annotation);
            if (adapter != null)
            {
                return adapter;
            }
        }
        return context.getAdapter(fieldType);
    }

    private List<String> getSerializedNames(Field f)
    {
        FieldNamingStrategy fieldNamingStrategy = this.fieldNamingStrategy;
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        List<String> list = new LinkedList<String>();

        if (annotation == null)
        {
            list.add(fieldNamingStrategy.translateName(f));
        }
        else
        {
            list.add(annotation.value());
            for (String alternateName : annotation.alternate())
            {
                list.add(alternateName);
            }
        }

        return list;
    }
    
    private Map<String, BoundField> getBoundFields(
            Gson context, TypeToken<?> type, Class<?> raw)
    {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        if (raw.isInterface())
        {
            return result;
        }

        Type declaredType = type.getType();
        while (raw != Object.class)
        {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields)
            {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize)
                {
                    continue;
                }
                field.setAccessible(true);
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());

                BoundField previous = null;
                List<String> fieldNames = getSerializedNames(field);
                for (int i = 0, size = fieldNames.size(); i < size; ++i)
                {
                    String name = fieldNames.get(i);
                    if (i != 0)
                    {
                        serialize = false; 
                        // only serialize the default name
                    }

                    TypeToken<?> fieldType1 = TypeToken.get(fieldType); 
                    boolean isPrimitive = Primitives.isPrimitive(fieldType1.getRawType());
                    
                    BoundField boundField = new ReflectiveBoundField(
                            this, name, serialize, deserialize, context,
                            field, fieldType1, isPrimitive);
                    
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null)
                    {
                    previous = replaced;
                    }
                }
                if (previous != null)
                {
                    throw new IllegalArgumentException(declaredType
                            + errorText + previous.name);
                }
            }
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw
                    .getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }
    
    private boolean excludeField(Field f, boolean serialize)
    {
        Excluder developState = this.excluder;
        return !developState.excludeClass(f.getType(), serialize)
                && !developState.excludeField(f, serialize);
    }

    @Override
    public final <T> TypeAdapter<T> create(final Gson context,
            TypeToken<T> type)
    {
        Class<? super T> raw = type.getRawType();
        if (!Object.class.isAssignableFrom(raw))
        {
            return null; 
        }
        ObjectConstructor<T> constructor = constructorConstructor
                .get(type);
        return new Adapter<T>(constructor, this.getBoundFields(context,
                type, raw));
    }
}
