package app.event;

import com.squareup.moshi.k_2;

import la.l_2;

public final class MoshiHelper{

/**
 * The id goes through the adapter before the raw content string is written, so readers see the id
 * first.
 */
public static void writeEntry(long id,k_2 adapter,l_2 writer,String content){
    adapter.g(writer,id);
    writer.I(content);
}

}
