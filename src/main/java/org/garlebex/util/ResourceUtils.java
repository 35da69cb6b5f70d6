package org.garlebex.util;

import android.content.Context;

/**
 * 资源类
 */
public class ResourceUtils {


    /**
     * Holds whatever Context was passed to init. Every getter dereferences it, so init must run
     * before any lookup.
     */
    private static Context appContext;

    /**
     * A later call replaces the stored context.
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 获取资源
     *
     * @param type      资源类型
     * @param resName 资源唯一标示
     * @return int 资源id
     */
    public static int getResourceId(String type, String resName) {
        // Looks up the name in this app's package. getIdentifier returns 0 when nothing matches.
        return appContext.getResources().getIdentifier(resName, type, appContext.getPackageName());
    }

    /**
     * 获取尺寸
     *
     * @param type      类型
     * @param resName 唯一标示
     * @return int
     */
    public static int getDimensionPixelSize(String type, String resName) {
        // An unknown name gives id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        return appContext.getResources().getDimensionPixelSize(getResourceId(type, resName));
    }

    /**
     * anim
     *
     * @param resName 唯一标示
     * @return anim
     */
    public static int getResourceAnim(String resName) {
        // Each typed helper below fixes the type string. The name is the resource name without a
        // file extension.
        return getResourceId("anim", resName);
    }

    /**
     * array
     *
     * @param resName 唯一标示
     * @return array
     */
    public static int getResourceArray(String resName) {
        return getResourceId("array", resName);
    }

    /**
     * attr
     *
     * @param resName 唯一标示
     * @return attr
     */
    public static int getResourceAttr(String resName) {
        return getResourceId("attr", resName);
    }

    /**
     * bool
     *
     * @param resName 唯一标示
     * @return bool
     */
    public static int getResourceBool(String resName) {
        return getResourceId("bool", resName);
    }

    /**
     * color
     *
     * @param resName 唯一标示
     * @return color
     */
    public static int getResourceColor(String resName) {
        return getResourceId("color", resName);
    }

    /**
     * dimen
     *
     * @param resName 唯一标示
     * @return dimen
     */
    public static int getResourceDimen(String resName) {
        return getResourceId("dimen", resName);
    }

    /**
     * drawable
     *
     * @param resName 唯一标示
     * @return drawable
     */
    public static int getResourceDrawable(String resName) {
        return getResourceId("drawable", resName);
    }

    /**
     * id
     *
     * @param resName 唯一标示
     * @return id
     */
    public static int getResourceId(String resName) {
        // This one-argument overload looks up type "id". The two-argument form takes the type
        // first.
        return getResourceId("id", resName);
    }

    /**
     * integer
     *
     * @param resName 唯一标示
     * @return integer
     */
    public static int getResourceInteger(String resName) {
        return getResourceId("integer", resName);
    }

    /**
     * layout
     *
     * @param resName 唯一标示
     * @return layout
     */
    public static int getResourceLayout(String resName) {
        return getResourceId("layout", resName);
    }

    /**
     * menu
     *
     * @param resName 唯一标示
     * @return menu
     */
    public static int getResourceMenu(String resName) {
        return getResourceId("menu", resName);
    }

    /**
     * string
     *
     * @param resName 唯一标示
     * @return string
     */
    public static int getResourceString(String resName) {
        return getResourceId("string", resName);
    }

    /**
     * style
     *
     * @param resName 唯一标示
     * @return style
     */
    public static int getResourceStyle(String resName) {
        return getResourceId("style", resName);
    }

    /**
     * xml
     *
     * @param resName 唯一标示
     * @return xml
     */
    public static int getResourceXML(String resName) {
        return getResourceId("xml", resName);
    }
}
