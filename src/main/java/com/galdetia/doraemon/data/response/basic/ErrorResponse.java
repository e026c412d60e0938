/*
 * Mirrors the server's message JSON for Gson, which fills the private fields directly; fields
 * absent from the JSON stay null. ErrorDialog reads the title, content and buttons, and puts each
 * button's action and target view on its view's tags.
 */
package com.galdetia.doraemon.data.response.basic;

import java.util.List;

/** A message from the server: a title, a content text and buttons that may carry an action. */
public class ErrorResponse {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {

        private String title;

        private String content;

        private List<ButtonsBean> buttons;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }
    }

    /**
     * Both android fields are kept as plain text and are not interpreted here.
     */
    public static class ButtonsBean {

        private String title;

        private String androidAction;

        private String androidTargetView;

        public String getTitle() {
            return title;
        }

        public String getAndroidAction() {
            return androidAction;
        }

        public String getAndroidTargetView() {
            return androidTargetView;
        }
    }
}
