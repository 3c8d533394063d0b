/*
 * Supplies one shared Jackson ObjectMapper, built lazily the first time getInstance runs.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class JacksonMapper {
    private static ObjectMapper mapper;

    private JacksonMapper() {
        // Each config is read and set back on the same mapper, so the mapper keeps the library
        // defaults.
        if (mapper == null) {
            mapper = new ObjectMapper();
            SerializationConfig serializationConfig = mapper.getSerializationConfig();
            mapper.setSerializationConfig(serializationConfig);
            DeserializationConfig deserializationConfig = mapper.getDeserializationConfig();
            mapper.setDeserializationConfig(deserializationConfig);
        }
    }

    public static ObjectMapper getInstance() {
        return JacksonMapperHolder.instance.getMapper();
    }

    public ObjectMapper getMapper() {
        return mapper;
    }


    /**
     * The JVM initializes this holder only when getInstance first touches it, and that
     * initialization is thread-safe, so exactly one mapper is made.
     */
    private static class JacksonMapperHolder {
        public static final JacksonMapper instance = new JacksonMapper();
    }
}
