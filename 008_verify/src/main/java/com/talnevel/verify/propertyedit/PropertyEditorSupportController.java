/*
 * Registers custom Timestamp and Date editors on each data binder through @InitBinder, so
 * controllers extending this class bind request values to those types.
 */
package com.talnevel.verify.propertyedit;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

public class PropertyEditorSupportController {

    @InitBinder //初始化 WebDataBinder
    public void initBinder(WebDataBinder binder){
        binder.registerCustomEditor(Timestamp.class, new TimeStampPropertyEditorSupport());
        binder.registerCustomEditor(Date.class, new DatePropertyEditorSupport());
    }
}
