/*
 * Offers static factories for upload Requests, each tagged with an operation-type string and
 * carrying its parameters in a map. The single-file factory expects one bean in the response and
 * attaches the file path as callback info. The multi-file factory expects a list. The nested enum
 * maps type strings to constants through a map filled once when the class loads, and any unknown
 * string maps to Default.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.dataresult.UploadOnePicDataResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds upload requests. Each request carries its operation type and a map of its
 * parameters.
 */
public class CommonApi {


    public static final String UPLOAD_INDEX = "/upload/index";
    public static final String UPLOAD_INDEXS = "/upload/indexs";


    /**
     * Every parameter is a String. The map is copied into a HashMap<String, Object> because that
     * is the type the Request constructor receives.
     */
    public static Request<UploadOnePicDataResultEntity> upLoadFile(String type, String order, String filePath) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("file", "file");
        requestMap.put("type", type);
        requestMap.put("order", order);
        requestMap.put("filepath", filePath);
        Request<UploadOnePicDataResultEntity> request = new Request<UploadOnePicDataResultEntity>(
                CommonSupportedType.SINGLE_UPLOAD_FILE.type, new HashMap<String, Object>(requestMap),
                UploadOnePicDataResultEntity.class,
                Request.BackType.BEAN);
        // The file path is sent as a parameter and also kept as callback info. The multi-file
        // factory sets no callback info.
        request.setCallBackInfo(filePath);
        return request;
    }


    /**
     * The path list is stored as one map value under "filepaths", and the response type is set to
     * LIST, not BEAN.
     */
    public static final Request<UploadOnePicDataResultEntity> upLoadFiles(String type, List<String> filePaths) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", type);
        requestMap.put("filepaths", filePaths);
        Request<UploadOnePicDataResultEntity> request = new Request<UploadOnePicDataResultEntity>(
                CommonSupportedType.MULTIPLY_UPLOAD_FILE.type, new HashMap<String, Object>(requestMap),
                UploadOnePicDataResultEntity.class,
                Request.BackType.LIST);
        return request;
    }


    public enum CommonSupportedType {


        SINGLE_UPLOAD_FILE("single_upload_file"),
        MULTIPLY_UPLOAD_FILE("multiply_upload_file"),
        Default("default");

        /**
         * Filled in the static block below. ConcurrentHashMap rejects null keys, so
         * getSupportedTypeByType must not be given null.
         */
        private static final ConcurrentHashMap<String, CommonSupportedType> mCachedMap = new ConcurrentHashMap<>();

        private String type;

        static {
            // Each constant is stored under its own string, for example "single_upload_file" under
            // SINGLE_UPLOAD_FILE.
            for (CommonSupportedType supportedType : CommonSupportedType.values()) {
                mCachedMap.put(supportedType.type, supportedType);
            }
        }

        CommonSupportedType(String type) {
            this.type = type;
        }

        /**
         * "multiply_upload_file" returns MULTIPLY_UPLOAD_FILE, while an unknown string such as
         * "other" falls back to Default.
         */
        public static CommonSupportedType getSupportedTypeByType(String type) {
            CommonSupportedType supportedType = mCachedMap.get(type);
            if (supportedType == null) {
                supportedType = Default;
            }
            return supportedType;
        }

    }

}
