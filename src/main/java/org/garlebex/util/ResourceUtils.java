package org.garlebex.util;

import android.content.Context;

/**
 * 资源类
 */
public class ResourceUtils {


    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 获取资源
     *
     * @param type      资源类型
     * @param variation 资源唯一标示
     * @return int 资源id
     */
    public static int getResourceId(String type, String variation) {
        return appContext.getResources().getIdentifier(variation, type, appContext.getPackageName());
    }

    /**
     * 获取尺寸
     *
     * @param type      类型
     * @param variation 唯一标示
     * @return int
     */
    public static int getDimensionPixelSize(String type, String variation) {
        return appContext.getResources().getDimensionPixelSize(getResourceId(type, variation));
    }

    /**
     * anim
     *
     * @param variation 唯一标示
     * @return anim
     */
    public static int getResourceAnim(String variation) {
        return getResourceId("anim", variation);
    }

    /**
     * array
     *
     * @param variation 唯一标示
     * @return array
     */
    public static int getResourceArray(String variation) {
        return getResourceId("array", variation);
    }

    /**
     * attr
     *
     * @param variation 唯一标示
     * @return attr
     */
    public static int getResourceAttr(String variation) {
        return getResourceId("attr", variation);
    }

    /**
     * bool
     *
     * @param variation 唯一标示
     * @return bool
     */
    public static int getResourceBool(String variation) {
        return getResourceId("bool", variation);
    }

    /**
     * color
     *
     * @param variation 唯一标示
     * @return color
     */
    public static int getResourceColor(String variation) {
        return getResourceId("color", variation);
    }

    /**
     * dimen
     *
     * @param variation 唯一标示
     * @return dimen
     */
    public static int getResourceDimen(String variation) {
        return getResourceId("dimen", variation);
    }

    /**
     * drawable
     *
     * @param variation 唯一标示
     * @return drawable
     */
    public static int getResourceDrawable(String variation) {
        return getResourceId("drawable", variation);
    }

    /**
     * id
     *
     * @param variation 唯一标示
     * @return id
     */
    public static int getResourceId(String variation) {
        return getResourceId("id", variation);
    }

    /**
     * integer
     *
     * @param variation 唯一标示
     * @return integer
     */
    public static int getResourceInteger(String variation) {
        return getResourceId("integer", variation);
    }

    /**
     * layout
     *
     * @param variation 唯一标示
     * @return layout
     */
    public static int getResourceLayout(String variation) {
        return getResourceId("layout", variation);
    }

    /**
     * menu
     *
     * @param variation 唯一标示
     * @return menu
     */
    public static int getResourceMenu(String variation) {
        return getResourceId("menu", variation);
    }

    /**
     * string
     *
     * @param variation 唯一标示
     * @return string
     */
    public static int getResourceString(String variation) {
        return getResourceId("string", variation);
    }

    /**
     * style
     *
     * @param variation 唯一标示
     * @return style
     */
    public static int getResourceStyle(String variation) {
        return getResourceId("style", variation);
    }

    /**
     * xml
     *
     * @param variation 唯一标示
     * @return xml
     */
    public static int getResourceXML(String variation) {
        return getResourceId("xml", variation);
    }
}
