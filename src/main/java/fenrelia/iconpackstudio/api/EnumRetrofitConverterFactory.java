/*
 * Retrofit converter factory that turns enum values into request strings using each constant's
 * @SerializedName value, so query strings match the JSON names.
 */
package fenrelia.iconpackstudio.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EnumRetrofitConverterFactory extends Converter.Factory {
   // Uses the serialized name annotation of the enum constant, falling back to toString()
   public <E extends Enum<E>> String getSerializedNameValue(E e) {
      try {
         // For a constant without the annotation, getAnnotation returns null and the resulting
         // exception lands in the catch.
         return e.getClass().getField(e.name()).getAnnotation(SerializedName.class).value();
      } catch (Exception exception) {
         return e.toString();
      }
   }

   @Override
   public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      Converter<?, String> converter;
      // Returning null for non-enum types lets Retrofit try the next factory or fall back to its
      // default conversion.
      if (type instanceof Class && ((Class)type).isEnum()) {
         converter = value -> getSerializedNameValue((Enum) value);
      } else {
         converter = null;
      }

      return converter;
   }
}
