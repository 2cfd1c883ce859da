package com.common.voicemgr;

import com.common.parser.ResponseParser;
import com.common.net.exception.ParseException;
import com.common.util.FileUtil;

import java.io.InputStream;

/**
 * Writes the response body to a file whose name comes from url. parse returns what
 * FileUtil.saveFile returns.
 */
class VoiceMgr$2 implements ResponseParser {
    final VoiceMgr voiceMgr;

    final String url;

    VoiceMgr$2(VoiceMgr voiceMgr2, String str) {
        super();
        voiceMgr = voiceMgr2;
        url = str;
    }

    /**
     * 保存语音文件
     *
     * @param inputStream
     * @return
     */
    public String saveVoice(InputStream inputStream) {
        String name = FileUtil.getVoiceFileNameByUrl(url);
        return FileUtil.saveFile(inputStream, name);
    }

    @Override
    public Object parse(InputStream inputStream) throws ParseException {
        return saveVoice(inputStream);
    }
}
