// Stand-in type for the ad stand-in's first-commit classes: a converter of ad configuration values.
package ads.common;

public interface Converter<T> {
}
