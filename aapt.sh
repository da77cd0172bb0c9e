# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aars, puts
# their classes into target/classes and links all resources with Debian's aapt into R.java and
# target/app.ap_ (the resources that Robolectric loads).
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/r
S="" P=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.ap_ --extra-packages ${P#:}
