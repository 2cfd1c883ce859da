/*
 * Abstract base for entities that fill their own fields from an android.util.JsonReader.
 */
package com.solrebex.entities;

import android.util.JsonReader;

import java.io.IOException;

public abstract class BaseEntity {




    /**
     * 从json读取数据并把读取的数据放到当前实体里面
     * @param reader
     * @throws IOException
     */
    public abstract void readFromJson(JsonReader reader) throws IOException;



}
