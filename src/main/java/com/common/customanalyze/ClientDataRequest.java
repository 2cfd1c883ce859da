/*
 * Upload body: one shared header plus a list of client snapshots.
 */
package com.common.customanalyze;

import java.util.ArrayList;

/**
 * 客户端数据的上传请求
 */
class ClientDataRequest {
    HeaderEntity header;
    ArrayList<ClientSnapshot> snapshots;
}
