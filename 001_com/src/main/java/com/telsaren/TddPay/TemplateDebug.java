/*
 * Loads a debug page response from an XML file in the debug-config directory and picks templates
 * out of it by model type id. testTemplate parses the file, and the one-argument filterTemplate
 * passes that page's template set to the two-argument filter.
 */
package com.telsaren.TddPay;

import android.text.TextUtils;

import com.telsaren.TddPay.mobile.bean.xml.response.RespNewMallIndexByMerge;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateDebug {


    private static String xmlFileName = "188_pre.xml";
    private String filePath = FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG).toString();

    public static RespNewMallIndexByMerge testTemplate() {
        return XmlConverter.toObject(new File(FilePathManager.getFileDirectory(IFileType.TYPE_DEBUG_CONFIG), xmlFileName), RespNewMallIndexByMerge.class);
    }


    /**
     * The file is read and parsed again on every call, so nothing is cached between calls.
     */
    public static List<Template> filterTemplate(String... templates) {
        List<Template> sourceSet = testTemplate().page.templateSet;

        return filterTemplate(sourceSet, templates);
    }
    public static List<Template> filterTemplate(List<Template> sourceSet , String... templates) {
        // Source order is kept, and a template is added once per matching filter. Passing ("a",
        // "a") adds each "a" template twice, and passing no filters returns an empty list.
        // TextUtils.equals treats two nulls as equal, so a null filter matches templates whose
        // modelTypeId is null.
        List<Template> destSet = new ArrayList<>();
        for (Template cur : sourceSet) {
            for (String filter : templates) {
                if (TextUtils.equals(filter, cur.modelTypeId)) {
                    destSet.add(cur);
                }
            }
        }
        return destSet;
    }
}
