# Packs the app's resources into target/resources.ap_ under the ids of R.java.
set -eu
cd "$(dirname "$0")"
rm -rf target/res target/npm
mkdir -p target/npm
cp -r src/main/res target/res
(cd target/npm && npm pack -q @expo/vector-icons@14.1.0 @react-navigation/elements@1.3.31 >/dev/null && for f in *.tgz; do tar -xzf $f; done)
p=target/npm/package
for f in $p/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
    cp $f target/res/raw/node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_$(basename ${f,,})
done
icon=target/res/drawable/node_modules_reactnavigation_elements_src_assets_backicon
cp $p/src/assets/back-icon.png $icon.png
cp $p/src/assets/back-icon-mask.png ${icon}mask.png
awk 'BEGIN {print "<resources>"} /class [a-z]/ {type = $5} / int / {name = $4; if (type == "style") gsub(/_/, ".", name)
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6} END {print "</resources>"}' \
    src/main/java/com/bririfen/syndeo/R.java >target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -F target/resources.ap_ \
    -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar
unzip -qo $(ls $1/androidx/test/monitor/*/*.aar | tail -n 1) classes.jar -d target
unzip -qo target/classes.jar -d target/test-classes
