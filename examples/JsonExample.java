/*
 * Runs one small shop document through validation, map parsing, JSON Pointer lookup, chained
 * editing, order-insensitive comparison and splitting, printing each result to standard output.
 */
import com.huawei.baize.resource.ResourcePath;
import com.huawei.baize.resource.json.JsonCompareOption;
import com.huawei.baize.resource.json.JsonCompareUtils;
import com.huawei.baize.resource.json.JsonModifyUtils;
import com.huawei.baize.resource.json.JsonParseUtils;
import com.huawei.baize.resource.json.JsonSearchUtils;
import com.huawei.baize.resource.json.JsonSplitUtils;
import com.huawei.baize.resource.json.JsonValidateUtils;

/**
 * Calls a few of the library's jobs on a small document and prints what they return.
 */
public class JsonExample {
    public static void main(String[] args) throws Exception {
        String doc = "{\"shop\":\"north\",\"items\":[{\"name\":\"pen\",\"count\":3},{\"name\":\"ink\",\"count\":1}]}";
        System.out.println("valid object: " + JsonValidateUtils.isJsonObject(doc));
        System.out.println("parseMap: " + JsonParseUtils.parseMap(doc));
        // The pointer /items/1 selects the second array element, the ink object.
        System.out.println("at /items/1: " + JsonSearchUtils.getJsonStringByPath(doc, new ResourcePath("/items/1")));
        System.out.println("items: " + JsonSearchUtils.getJsonStringsByPath(doc, new ResourcePath("/items")));
        // All three edits act on one parsed tree in order: shop becomes south, cap is appended,
        // then the pen at index 0 is removed, leaving ink and cap.
        System.out.println("modified: " + JsonModifyUtils.generateJsonModifier(doc)
                .updateObjectNode(new ResourcePath(""), "shop", "\"south\"")
                .addArrayElement(new ResourcePath("/items"), "{\"name\":\"cap\",\"count\":2}")
                .deleteArrayElement(new ResourcePath("/items"), 0)
                .toJsonString());
        // Passing false ignores array order, so these arrays compare equal even though the nested
        // ones are reordered too.
        System.out.println("equal, any order: " + JsonCompareUtils.logicEquals(
                "[1,{\"a\":[2,3]}]", "[{\"a\":[3,2]},1]", new JsonCompareOption(false)));
        System.out.println("split by 1: " + JsonSplitUtils.splitAndNoSign(doc, "items", 1));
    }
}
