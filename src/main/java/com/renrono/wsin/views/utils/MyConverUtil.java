/*
 * Copies values between an object's own declared fields and a map by reflection. PO2Map reads each
 * declared field, private ones included, into string values; map2PO writes map values into the
 * fields whose upper-cased name equals a key. Inherited fields are visited by neither, since both
 * use getDeclaredFields.
 */
package com.renrono.wsin.views.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyConverUtil {
    private final static String TAG = "MyConverUtil";

    /**
     * po转化为map集合
     * @param po
     * @return
     * @throws Exception
     */
    public static HashMap<String, String> PO2Map(Object po) throws Exception{
        HashMap<String, String> map = new HashMap<>();
        // Any reflection failure is caught below and only logged, so the caller gets the entries
        // collected so far instead of an exception.
        try{
            Field fields[] = po.getClass().getDeclaredFields();
            Logger.d(TAG,"类:"+po.getClass().getSimpleName()+"转换为map,有"+fields.length+"个");

            for (int i = 0, len = fields.length; i < len; i++) {
                String varName = fields[i].getName();
                fields[i].setAccessible(true);//修改访问控制权限(获取private的field必进行的步骤) ,不加这句，java会拒绝操作private级别

                // Compiler-generated fields are skipped; unlike map2PO, static and final fields
                // are still copied here.
                if(fields[i].isSynthetic()) {
                    continue;
                }

                String varProteryName= varName;

                String varValue="";
                // Null field values become an empty string, so no value in the returned map is
                // null.
                if(fields[i].get(po)==null){
                    varValue="";
                }else{
                    varValue=fields[i].get(po).toString();
                }
                map.put(varProteryName,varValue);
            }

            Logger.m(TAG,map);

        }catch(Exception e){
            Logger.e(TAG,"转换Map失败");
        }

        return map;
    }

    /**
     * map映射实体类 ;并且要求实体类里面的字段名称是map里面key的大写形式
     * 已经封装为指定的类型的对象
     * @param requestMap
     **/
    public static Object map2PO(Map<String, Object> requestMap ,Object po)
            throws Exception {
        String paramKey = "";
        Object paramValue = "";
        if (!requestMap.isEmpty()) {
            // For each key the whole field list is scanned; a key matches only if it equals the
            // field name in upper case, e.g. key USERNAME sets field userName, while key userName
            // sets nothing.
            for (Iterator<String> iter = requestMap.keySet().iterator(); iter
                    .hasNext();) {
                paramKey = iter.next();

                ///不为空的时候，set值
                if (!paramKey.isEmpty()){
                    paramValue = requestMap.get(paramKey);
                } else {
                    // An empty key matches no field, because no field name is empty, so this value
                    // is never stored.
                    paramValue = "";
                }

                Field fields[] = po.getClass().getDeclaredFields();

                String className = po.getClass().getSimpleName();

                Logger.d(TAG,"类："+po.getClass().getName());


                Logger.d(TAG,"***map转"+className+"开始****");
                //循环系统反射得到的属性
                for (Field field : fields) {

                    // 静态或final字段不处理
                    int modifier = field.getModifiers();
                    if(Modifier.isStatic(modifier) || Modifier.isFinal(modifier)){
                        continue;
                    }

                    String fieldName = field.getName();

                    //Map的key对应Po类的属性名称的大写形式
                    if (fieldName.toUpperCase().equals(paramKey)) {
                        field.setAccessible(true);//修改访问控制权限
                        // The map value is assigned as is, with no conversion; a value whose type
                        // does not fit the field makes set throw, and that exception leaves
                        // map2PO.
                        field.set(po, paramValue);

                        Logger.d(TAG,"key："+paramKey +"value:"+paramValue);
                    }



                }

                Logger.d(TAG,"***map转"+className+"结束****");
            }
        }


        // Returns the same object that was passed in, now with the matched fields set.
        return po;

    }
}
