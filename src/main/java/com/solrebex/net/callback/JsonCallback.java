/*
 * Turns a server response into an object of the callback's result type T. bindData checks the
 * response and picks the JSON source. It then deserializes the JSON with whichever target the
 * AbstractCallback fields supply, trying the class before the type.
 */
package com.solrebex.net.callback;

import com.solrebex.AppException;
import com.solrebex.utilities.IOUtilities;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;
import com.solrebex.utilities.TextUtil;

/**
 * a oop to load json data the json must be matched with the javabean
 * 
 * @param <T>
 */
public abstract class JsonCallback<T> extends AbstractCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    protected T bindData(String content) throws AppException {
        LogUtil.setLogWithW("jsonCallback_content", "jsonCallback_content:" + content);
        // The content must pass this check even when the JSON is then read from path.
        if (TextUtil.isValidate(content)) {

            String temp = null;

            if (TextUtil.isValidate(path)) {
                temp = IOUtilities.readFromFile(path);

            } else {

                temp = content;
            }

            T entity = null;

            // mReturnClass wins when both are set, and if neither is set an AppException is
            // thrown.
            if (mReturnClass != null) {
                entity = (T) JsonParser.deserializeByJson(temp, mReturnClass);

            } else if (mReturnType != null) {
                entity = (T) JsonParser.deserializeByJson(temp, mReturnType);

            } else {
                throw new AppException(AppException.EnumException.EmptyException, "you forget to set the jsonParser");

            }

            return entity;

        } else {
            throw new AppException(AppException.EnumException.EmptyException, "the sever return empty string");

        }

    }
}
