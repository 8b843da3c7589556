/*
 * Wraps one lazily built, shared Jackson mapper that omits null fields when writing and ignores
 * unknown properties when reading. The conversion helpers return null for null input and otherwise
 * delegate to that mapper, or to a caller-supplied one in the overloads. sortJson parses text into
 * a tree, rebuilds every object with its keys in ascending order, keeps array order, and writes
 * the tree back, giving a fixed key order for the same data.
 */
package com.dorletec.cloud.miniapp.open.sdk.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.TreeMap;

/**
 * Jackson工具类
 */
public final class JacksonUtils {

    /**
     * Volatile so the double-checked lock in getMapper publishes a fully configured instance; it
     * stays null until first use.
     */
    private static volatile ObjectMapper mapper;

    /**
     * 获取ObjectMapper实例
     *
     * @return ObjectMapper实例
     */
    private static ObjectMapper getMapper() {
        // Lock-free fast path once the mapper exists; the second check inside the lock stops two
        // threads from building separate instances.
        if (mapper == null) {
            synchronized (ObjectMapper.class) {
                if (mapper == null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // 空值不参与序列化
                    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    // 遇到未知属性不失败
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // 配置完成后再发布，其他线程不会拿到未配置的实例
                    mapper = objectMapper;
                }
            }
        }
        return mapper;
    }

    /**
     * 将Json字符串转为对象
     *
     * @param json  Json字符串
     * @param clazz 转换为的类型
     * @param <T>   转换为的类型
     * @return 转换为的类型的对象
     */
    public static <T> T convertJsonToObject(String json, Class<T> clazz) throws JsonProcessingException {
        // Parses with the shared configuration, so unknown JSON properties are skipped instead of
        // failing; malformed JSON still throws.
        return json == null ? null : getMapper().readValue(json, clazz);
    }

    /**
     * 将对象转为Json字符串
     *
     * @param obj 对象
     * @return Json字符串
     */
    public static String convertObjectToJson(Object obj) throws JsonProcessingException {
        return obj == null ? null : getMapper().writeValueAsString(obj);
    }

    /**
     * 将Json字符串转为对象
     *
     * @param objectMapper 使用的ObjectMapper
     * @param json         Json字符串
     * @param clazz        转换为的类型
     * @param <T>          转换为的类型
     * @return 转换为的类型的对象
     */
    public static <T> T convertJsonToObject(ObjectMapper objectMapper, String json, Class<T> clazz) throws JsonProcessingException {
        // The caller's mapper settings apply here, not the shared null-omission and
        // unknown-property settings.
        return json == null ? null : objectMapper.readValue(json, clazz);
    }

    /**
     * 将对象转为Json字符串
     *
     * @param objectMapper 使用的ObjectMapper
     * @param obj          对象
     * @return Json字符串
     */
    public static String convertObjectToJson(ObjectMapper objectMapper, Object obj) throws JsonProcessingException {
        return obj == null ? null : objectMapper.writeValueAsString(obj);
    }

    /**
     * 将对象转为另一个类的对象
     *
     * @param fromValue   转换前的对象
     * @param toValueType 转换为的类型
     * @param <T>         转换为的类型
     * @return 转换为的类型的对象
     */
    public static <T> T convertObjectToClass(Object fromValue, Class<T> toValueType) {
        // Converts in memory without producing text; properties the target type lacks are ignored
        // under the shared configuration.
        return fromValue == null ? null : getMapper().convertValue(fromValue, toValueType);
    }


    /**
     * 对json进行排序
     *
     * @param json Json字符串
     * @return 按键名排序后的Json字符串
     * @throws JsonProcessingException 解析或序列化失败
     */
    public static String sortJson(String json) throws JsonProcessingException {
        // 将json字符串转换为JSONNode
        JsonNode jsonNode = getMapper().readTree(json);
        // 对JSONNode进行排序
        JsonNode sortedJsonNode = sortJsonNode(jsonNode);
        // 输出排序后的json
        return getMapper().writeValueAsString(sortedJsonNode);
    }

    /**
     * 递归地按键名对节点排序
     */
    private static JsonNode sortJsonNode(JsonNode jsonNode) {
        // Each value is sorted first, then its key goes into a TreeMap, which orders keys by
        // String natural order, so {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
        if (jsonNode.isObject()) {
            // 对象的处理
            ObjectNode objectNode = (ObjectNode) jsonNode;
            ObjectNode sortedObjectNode = getMapper().createObjectNode();
            TreeMap<String, JsonNode> sortedFields = new TreeMap<>();
            objectNode.fields().forEachRemaining(entry -> {
                String key = entry.getKey();
                JsonNode value = entry.getValue();
                sortedFields.put(key, sortJsonNode(value));
            });
            // Inserting in TreeMap order fixes the output key order, because ObjectNode keeps
            // insertion order.
            sortedFields.forEach((key, value) -> sortedObjectNode.set(key, value));
            return sortedObjectNode;
        }
        // Arrays keep their element order; only objects nested inside them are sorted, so
        // [{"b":1,"a":2}] becomes [{"a":2,"b":1}].
        if (jsonNode.isArray()) {
            // 数组的处理
            ArrayNode arrayNode = (ArrayNode) jsonNode;
            ArrayNode sortedArrayNode = getMapper().createArrayNode();
            arrayNode.forEach(item -> sortedArrayNode.add(sortJsonNode(item)));
            return sortedArrayNode;
        }
        // 非对象和数组的处理
        return jsonNode;
    }

}
