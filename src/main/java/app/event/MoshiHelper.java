package app.event;

import com.squareup.moshi.JsonAdapter;

import com.squareup.moshi.JsonWriter;

public final class MoshiHelper{

/**
 * The id goes through the adapter before the raw content string is written, so readers see the id
 * first.
 */
public static void writeEntry(long id,JsonAdapter adapter,JsonWriter writer,String content){
    adapter.toJson(writer,id);
    writer.name(content);
}

}
