/*
 * Finds the untranslated words in a model by walking its class hierarchy with reflection. It
 * collects the String fields that are null or blank and groups them by the class and owning field
 * that hold them. Within each group they are keyed by the module name returned from a no-argument
 * getModuleName method, if one exists. The walk descends into nested object fields and carries a
 * parameterized superclass's type argument down a level, so a generic field is scanned as its
 * concrete type. getValue reads any field by name up the hierarchy, and getFormatString formats
 * text with a fallback.
 */
package com.tortarel.justerp.overseas.language.model.word.base;

import android.text.TextUtils;

import com.tortarel.justerp.app.basesys.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class InternationalWordModel <T extends EmptyCommon> extends IWordModel{
    /**
     * The tag uses the runtime subclass's simple name, so log lines name the concrete model.
     */
    protected final String TAG=getClass().getSimpleName();
    protected T common;
    /**
     * A null field means the top-level model itself; otherwise the field's value is read from the
     * object that holds it, so a model nested at any depth is found.
     */
    private Object getAccess(Object owner, Field field){
        if(field==null) return this;
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // A field that cannot be read yields null instead of an exception.
            return null;
        }
    }
    /**
     * Only fields declared directly on clazz are returned; inherited levels are reached by the
     * caller's recursion.
     */
    private  Set<Field> getClassFields(Class clazz){
        Field [] fields=clazz.getDeclaredFields();
        Set<Field> infoFieldSet = new LinkedHashSet<Field>(fields.length);
        for (int i = 0; i < fields.length; i++) {
            int modifiers = fields[i].getModifiers();
            // Final fields such as TAG and transient fields are never treated as words.
            if (Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)) continue;
            infoFieldSet.add(fields[i]);
        }
        return infoFieldSet;
    }
    /**
     * Walks from clazz up to Object, looking for a no-argument declared method with that name. The
     * first one that invokes without throwing gives the result; null means none succeeded.
     */
    private Object getMethod(Class clazz, Object obj,String method){
        Class<?> tempClass = clazz;
        while (tempClass != null) {//当父类为null的时候说明到达了最上层的父类(Object类).
            try {
                Method declaredMethod = tempClass.getDeclaredMethod(method);
                return declaredMethod.invoke(obj);
            }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
            }
            tempClass = tempClass.getSuperclass(); //得到父类,然后赋给自己
        }
        return null;
    }

    /**
     * Result key is "canonical class name#owner field" (a single space at top level); the value
     * maps module name to empty field names, e.g. "a.Words# " -> {"" -> [title]}. owner is the
     * object that holds mField.
     */
    private void getSuperFields(Object owner, Field mField, Class clazz,Class interClass, Map<String, Map<String, Set<String>>> translateFieldMap){
        // Only this class level is handled here; superclass levels are reached by the recursive
        // call at the end.
        Set<Field> infoFieldSet=getClassFields(clazz);
        // The empty string marks that the object holding these fields has not been resolved yet;
        // it is resolved once, on the first String field.
        Object tempObject="";
        // The module name is looked up at most once per class level and shared by all empty fields
        // at that level.
        Object resModuleName=null;
        // Stays null unless this level's superclass is parameterized.
        Class  interParentClz=null;
        for (Field field : infoFieldSet) {
            // Primitive fields are skipped; they can hold no text.
            if(!field.getType().isPrimitive()){
                if("java.lang.String".equals(field.getType().getName())){
                    try {
                        field.setAccessible(true);
                        if("".equals(tempObject) || tempObject==null){
                            tempObject=getAccess(owner, mField);
                        }
                        Object val=field.get(tempObject);
                        // Only null or whitespace-only values count as missing; filled fields are
                        // left out.
                        if(val==null || "".equals(val.toString().trim())){
                            if(resModuleName==null){
                                Object moduleName=getMethod(clazz,tempObject,"getModuleName");
                                // A model without getModuleName is grouped under the "" module
                                // key.
                                resModuleName=moduleName==null? "" : moduleName;
                            }
                            // For example, top-level a.Words gives "a.Words# ", and a nested field
                            // named header of type a.Header gives "a.Header#header".
                            String resKey=tempObject.getClass().getCanonicalName()+"#"+(mField==null ? " " : mField.getName());
                            Map<String, Set<String> > moduleMap=translateFieldMap.get(resKey);
                            Set<String> resFieldSets;
                            if(moduleMap==null){
                                moduleMap=new HashMap<>();
                                resFieldSets=new LinkedHashSet<>();
                            }else{
                                // A superclass level may give another module name for the same key.
                                resFieldSets=moduleMap.get(resModuleName.toString());
                                if(resFieldSets==null) resFieldSets=new LinkedHashSet<>();
                            }
                            resFieldSets.add(field.getName());
                            moduleMap.put(resModuleName.toString(), resFieldSets);

                            // Putting the map back is needed for a new key; for an existing key it
                            // replaces the map with itself.
                            translateFieldMap.put(resKey, moduleMap);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }else if(interClass !=null && field.getType().isAssignableFrom(interClass)){
                    getSuperFields(getAccess(owner, mField), field, interClass, null, translateFieldMap);
                }else if(field.getGenericType() instanceof Class){
                    // Other plain reference fields are scanned by their declared type.
                    // Parameterized fields such as List<X> are not Class instances and are
                    // skipped.
                    getSuperFields(getAccess(owner, mField), field, field.getType(), interClass, translateFieldMap);
                }
            }
            LogUtil.d(TAG, "field info "+field.toString());

        }
        //仅仅只是在子类中获取后，传递父类的泛型属性
        if(clazz.getGenericSuperclass() instanceof ParameterizedType){
            //传递父类泛型,及影子属性
            ParameterizedType parameterizedType=(ParameterizedType) clazz.getGenericSuperclass();
            // Example: Words extends InternationalWordModel<WordsCommon> moves to
            // InternationalWordModel with WordsCommon, so its field common, of erased type
            // EmptyCommon, is scanned as WordsCommon.
            interParentClz=(Class) parameterizedType.getActualTypeArguments()[0];
            clazz=(Class) parameterizedType.getRawType();
        }else{
            clazz =clazz.getSuperclass();
        }

        // Recursion stops once the walk reaches Object.
        if(!Object.class.getName().equals(clazz.getName()))
            getSuperFields(owner, mField, clazz, interParentClz, translateFieldMap);
    }

    /**
     * 外部获取内部属性值，沿父类逐级查找
     */
    @Override
    public Object getValue(String fieldName) {
        // Searches from the runtime class upward, so a subclass field shadows a same-named field
        // above it. A missing name and a null value both return null.
        Class<?> tempClass = this.getClass();
        while (tempClass != null) {//当父类为null的时候说明到达了最上层的父类(Object类).
            try {
                Field f = tempClass.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(this);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
            tempClass = tempClass.getSuperclass(); //得到父类,然后赋给自己
        }

        return null;
    }


    /**
     * 局部通用model
     */
    public T getCommon(){
        return common;
    }

    /**
     * 获取格式化数据，格式化失败且替换值不为空时返回替换值
     */
    public String getFormatString(String tip,String replaceKey, Object... objects) {
        try{
            // On a format failure (for example "%d" given a String, or a null tip), the result is
            // replaceKey if it is non-empty, otherwise the unformatted tip.
            tip=String.format(tip,objects);
        }catch (Exception e){
           if(!TextUtils.isEmpty(replaceKey)) {
               tip = replaceKey;
           }
        }
        return  tip;
     }


    /**
     * json model可以递归无限深度,可能会存在字段属性相同，内部model重复问题
     */
    @Override
    public Map<String, Map<String, Set<String>>> getTranslateData() {
        // Each call builds a fresh map, so the result reflects the fields' current values.
        Map<String, Map<String, Set<String>>> translateFieldMap= new HashMap<>();

        // The model itself is the owner with a null field, which gives the top-level key its
        // single-space suffix.
        getSuperFields(this, null, this.getClass(),null, translateFieldMap);

        return translateFieldMap;
    }
}
