# Распаковывает AAR-библиотеки и связывает ресурсы Debian'овским aapt (запускается из pom.xml).
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
for f in dependency/*.aar; do
  d=aar/$(basename $f .aar)
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d classes
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  find $d/res -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${P#:} -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java ! -path '*demo_mikrobill_05*')
